/*
 * Screen for adding a contact, or editing one taken from ContactHandler's singleton contactList.
 * The IS_EDIT and CONTACT_ID extras and the saved contact_type decide which. initData registers
 * the activity as the handler's optListener, fills the fields in edit mode, and wires the clear
 * buttons, the text watchers and the number filter. refreshSaveButton keeps the save button in
 * step with the text. Saving validates the input, builds or updates the Contact, may ask whether
 * it becomes an emergency contact, and then calls addContact or updateContact. Results come back
 * through the ContactOptListener callbacks, and onKeyDown asks before discarding unsaved input on
 * back.
 */
package com.evmero.zaltevia.activity.contact

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import butterknife.BindView
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.BaseActivity
import com.evmero.zaltevia.handler.ContactHandler
import com.evmero.zaltevia.modle.Contact
import com.evmero.zaltevia.util.ImageUtils
import com.evmero.zaltevia.util.RegexUtil
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.TintImgUtils
import com.evmero.zaltevia.view.WarningTipsDialog

/**
 * 添加 | 编辑联系人页面，通过参数传递 IS_EDIT 是否为编辑联系人
 */
class AddContactActivity : BaseActivity(), View.OnClickListener,
    ContactHandler.ContactOptListener {

    @BindView(R.id.etContactName)
    lateinit var etContactName: EditText

    @BindView(R.id.etContactNumber)
    lateinit var etContactNumber: EditText

    @BindView(R.id.ivContact)
    lateinit var ivContact: ImageView

    @BindView(R.id.ivContactNameClear)
    lateinit var ivContactNameClear: ImageView

    @BindView(R.id.ivContactNumberClear)
    lateinit var ivContactNumberClear: ImageView

    /**
     * Both dialogs are built once in initData and reused. The first asks before leaving with
     * unsaved input; the second asks whether a saved contact becomes an emergency contact.
     */
    var unsavedChangesDialog: WarningTipsDialog? = null
    var sosConfirmDialog: WarningTipsDialog? = null

    /**
     * Read from preferences in initData. The value 2 routes saves through the emergency-contact
     * checks; any other value saves a normal contact.
     */
    var contactType = 1
    var isEditMode = false
    /**
     * -1 means no contact was passed. Edit mode loads a contact only for another value.
     */
    var contactId = -1

    /**
     * In edit mode this is the object found in contactList, changed in place on save. When adding,
     * it is a new Contact built on save.
     */
    var contact: Contact? = null

    /**
     * The values shown when the screen opened. onKeyDown compares the fields against them to
     * decide whether leaving would lose changes.
     */
    var originalName: String? = null
    var originalNumber: String? = null

    /**
     * 联系人操作（新增 | 删除 | 编辑）成功回调
     */
    override fun onContactOpResult(opt: ContactHandler.ContactOpt) {
        // Only shows a message. This callback never finishes the activity itself.
        if (opt == ContactHandler.ContactOpt.DELETE) {
            showMsg(R.string.multialarm_delete_success)
        } else {
            showMsg(R.string.command_setting_success)
        }

        // 更新联系人列表数据
        if (opt == ContactHandler.ContactOpt.ADD || opt == ContactHandler.ContactOpt.DELETE) {
            // Only an add or a delete triggers the re-read. The screen then closes when the
            // re-read reports back in onContactsLoaded or onContactsFailed; an update does not
            // trigger a re-read here.
            ContactHandler.ContactHandlerHolder.INSTANCE.readContacts()
        }
    }

    /**
     * Both outcomes of the re-read end the screen with RESULT_OK, since the add or delete itself
     * already succeeded. The listener is cleared first, so the handler stops calling into this
     * finishing activity.
     */
    override fun onContactsLoaded(contacts: ArrayList<*>) {
        dismissLoadingDialog()
        setResult(RESULT_OK)
        ContactHandler.ContactHandlerHolder.INSTANCE.optListener = null
        finish()
    }

    override fun onContactsFailed() {
        dismissLoadingDialog()
        setResult(RESULT_OK)
        ContactHandler.ContactHandlerHolder.INSTANCE.optListener = null
        finish()
    }

    /**
     * 联系人操作（新增 | 删除 | 编辑）失败回调
     */
    override fun onContactOpFailed(opt: ContactHandler.ContactOpt) {
        if (opt == ContactHandler.ContactOpt.DELETE) {
            showMsg(R.string.multialarm_delete_fail)
        } else {
            showMsg(R.string.command_setting_fail)
        }
    }

    override fun initData() {
        // 添加联系人 | 编辑联系人
        isEditMode = intent.getBooleanExtra(IS_EDIT, false)
        // 2 紧急联系人
        // 1 普通联系人
        contactId = intent.getIntExtra(CONTACT_ID, -1)

        // Defaults to a normal contact (1) when nothing was saved.
        contactType = SpUtil.getInt(this, "contact_type", 1)

        // 需要区分 添加联系人 | 编辑联系人
        initHeadView(getStringWithRes(if (isEditMode) R.string.ai_contact_edit_contact else R.string.ai_contact_add_contact))

        // 设置联系人操作监听器
        val handler = ContactHandler.ContactHandlerHolder.INSTANCE
        // Must be set before any save, so that operation results and the re-read callbacks reach
        // this screen. The exit paths and onDestroy clear it again.
        handler.optListener = this

        if (TintImgUtils.instance.isGreenTheme()) {
            ImageUtils.setTintAppThemeColor(ivContact, R.drawable.illustration_device_contacts_add_ltmode)
        } else {
            TintImgUtils.instance.tintAppThemeColor(ivContact, R.drawable.illustration_device_contacts_add_ltmode)
        }

        // 如果是编辑联系人，则需要获取原联系人的信息，封装到contact对象中
        if (isEditMode && contactId != -1) {
            // find returns null when no contact has this id. In that case contact and both
            // original values stay null.
            contact = handler.contactList.find { contact -> contact.contactId == contactId }

            // 记录原始数据，用于离开页面时检测是否变动
            originalName = contact?.nickname
            originalNumber = contact?.tel
            etContactName.setText(contact?.nickname)
            etContactNumber.setText(contact?.tel)
        }

        initRightText(R.string.command_save, this)
        // The save button starts hidden. refreshSaveButton shows it once either field has text.
        tvRight.visibility = View.INVISIBLE

        ivContactNameClear.setOnClickListener(this)
        ivContactNumberClear.setOnClickListener(this)

        unsavedChangesDialog = WarningTipsDialog(this).apply {
            setTips("", getStringWithRes(R.string.ai_contact_edit_unfinished))
            setBtnContent(R.string.command_pop_cancel, R.string.command_pop_ok)
        }

        sosConfirmDialog = WarningTipsDialog(this).apply {
            setTips("", getStringWithRes(R.string.ai_contact_sos_set_simultaneously))
            setBtnContent(R.string.command_pop_cancel, R.string.command_pop_ok)
        }

        etContactName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 给昵称输入框添加内容变化监听器，控制昵称输入框清除按钮显示/隐藏
                val text = s.toString().trim()
                // Visibility uses trimmed text, so spaces alone keep the clear button hidden.
                // refreshSaveButton checks the untrimmed text.
                ivContactNameClear.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE

                refreshSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // 给号码输入框添加内容变化监听器，控制号码输入框清除按钮显示/隐藏
        etContactNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s.toString().trim()
                ivContactNumberClear.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE

                refreshSaveButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // 号码输入框只允许输入数字、加减号及半角/全角括号
        val filter = FullWidthParenFilter(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            '+', '-',
            '(', ')',
            '（', '）'
        )
        etContactNumber.filters = arrayOf<InputFilter>(
            filter
        )
        // setRawInputType brings up the number keyboard without replacing the filters set just
        // above.
        etContactNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER)
    }

    override fun initVew(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_add_contact, null)
    }

    override fun onClick(v: View?) {
        // Handles the save button (head_img_right_tv) and both clear buttons.
        when (v!!.id) {
            R.id.head_img_right_tv -> {
                // 点击了右侧保存按钮，执行保存联系人信息

                // 获取昵称和号码的值
                val name = etContactName.text.toString()
                val number = etContactNumber.text.toString()

                // 检测新增或编辑的联系人信息完整性
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                    showMsg(R.string.feedback_content_notnull)
                    return
                }

                if (!RegexUtil.isPhoneNumber(number)) {
                    showMsg(R.string.ai_contact_phone_format_error)
                    return
                }

                // Duplicates are matched by exact tel text, so "123" and "(123)" count as
                // different numbers. A match blocks only adds: an edit may keep a number already
                // in the list, including its own.
                val existingContact = ContactHandler.ContactHandlerHolder.INSTANCE.contactList.find { existingContact ->
                    existingContact.tel != null && existingContact.tel == number
                }
                // 联系人已存在
                if (existingContact != null && !isEditMode) {
                    showMsg(R.string.ai_contact_already_exists)
                    return
                }

                // 添加 或 修改 逻辑（通过 isEditMode 进行区分）
                if (!isEditMode) {
                    // The new id is the list size plus one. For example, with 3 contacts the new
                    // one gets id 4.
                    contact = Contact(ContactHandler.ContactHandlerHolder.INSTANCE.contactList.size + 1, name, number)
                } else {
                    contact!!.nickname = name
                    contact!!.tel = number
                }

                // 判断当前页面是否为紧急联系人页面
                if (contactType == 2) {
                    // 紧急联系人
                    val sosCount = ContactHandler.ContactHandlerHolder.INSTANCE.contactList
                        .filter { contact ->
                            contact.isSOS && contact.isSupportSOSFunction
                        }.size
                    // The prompt appears only while fewer than 5 contacts are both isSOS and
                    // isSupportSOSFunction, and only if this contact is not already SOS. With 4
                    // such contacts the user is asked; with 5, the contact is saved below as a
                    // non-prompted save.
                    if (sosCount < 5 && !contact!!.isSOS) {
                        // 添加的时候设置默认值
                        contact!!.isSupportSOSFunction = true
                        // 如果一开始不存在，则需要询问是否将其设置为紧急联系人
                        sosConfirmDialog!!.show(object : WarningTipsDialog.OnTipsDialogClickListener {
                            override fun onCancelClick() {
                                contact!!.isSOS = false
                                mLoadingDialog.showNoTipsWithDismiss(3000L)
                                val handler = ContactHandler.ContactHandlerHolder.INSTANCE
                                Logger.t("-联系人-").e(
                                    "-settingSingleContact-: | " +
                                            (if (isEditMode) "【编辑】" else "【新增】") +
                                            "非紧急联系人" + contact
                                )
                                // Both buttons save the contact and differ only in isSOS.
                                // Cancelling still adds or updates it, as a normal contact.
                                if (isEditMode) handler.updateContact(contact) else handler.addContact(contact)
                            }

                            override fun onConfirmClick() {
                                contact!!.isSOS = true
                                mLoadingDialog.showNoTipsWithDismiss(3000L)
                                val handler = ContactHandler.ContactHandlerHolder.INSTANCE
                                Logger.t("-联系人-").e(
                                    "-settingSingleContact-: | " +
                                            (if (isEditMode) "【编辑】" else "【新增】") +
                                            "紧急联系人" + contact
                                )
                                if (isEditMode) handler.updateContact(contact) else handler.addContact(contact)
                            }

                            override fun onIKnownClick() {
                            }
                        })
                        // Returns so the direct save below does not also run. The dialog buttons
                        // perform the save instead.
                        return
                    }
                }
                // Reached for normal contacts. For emergency contacts it is reached when the
                // 5-contact limit is met or the contact is already SOS.
                mLoadingDialog.showNoTipsWithDismiss(3000L)

                // Only contacts saved from the emergency page (type 2) get the SOS function flag.
                // Type 1 saves clear it, including on an edit.
                contact!!.isSupportSOSFunction = contactType == 2
                val handler = ContactHandler.ContactHandlerHolder.INSTANCE
                if (isEditMode) handler.updateContact(contact) else handler.addContact(contact)
            }

            R.id.ivContactNameClear -> {
                // 点击昵称输入框清除按钮
                etContactName.setText("")
                ivContactNameClear.visibility = View.INVISIBLE
            }

            R.id.ivContactNumberClear -> {
                // 点击号码输入框清除按钮
                etContactNumber.setText("")
                ivContactNumberClear.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 控制保存按钮的显示与逻辑
     */
    fun refreshSaveButton() {
        // Three states: both fields empty hides the button; one empty shows it greyed and
        // disabled; both filled shows it white and enabled.
        val name = etContactName.text.toString()
        val number = etContactNumber.text.toString()

        when {
            TextUtils.isEmpty(name) && TextUtils.isEmpty(number) -> {
                tvRight.visibility = View.INVISIBLE
            }

            TextUtils.isEmpty(name) || TextUtils.isEmpty(number) -> {
                tvRight.visibility = View.VISIBLE
                tvRight.setTextColor(getColor(R.color.text_second))
                tvRight.isEnabled = false
            }

            else -> {
                tvRight.visibility = View.VISIBLE
                tvRight.setTextColor(getColor(R.color.white))
                tvRight.isEnabled = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only while it is still this screen: the list below sets itself on resume, before this.
        val handler = ContactHandler.ContactHandlerHolder.INSTANCE
        if (handler.optListener === this) handler.optListener = null
        Logger.t("-联系人-").e("-onDestroy-: AddContact| setContactOptListener(null)")
    }

    /**
     * 物理按键的监听
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back exits at once when nothing would be lost. Otherwise it shows unsavedChangesDialog
        // and consumes the key by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val name = etContactName.text.toString()
            val number = etContactNumber.text.toString()

            // 1 如果点击了返回键
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(number) ||
                isEditMode && originalName == name && originalNumber == number
            ) {
                // 1.1 如果当前页面输入框的值均为空，或者编辑模式下，值与原来的相等，则直接退出
                dismissLoadingDialog()
                // Leaving without saving reports RESULT_CANCELED, unlike the RESULT_OK sent after
                // a completed add or delete.
                setResult(RESULT_CANCELED)
                ContactHandler.ContactHandlerHolder.INSTANCE.optListener = null
                finish()
                return false
            }

            // 1.2 如果列表中输入框中有任意一个有内容（即内容与原始内容不完全相等），则需要提示是否放弃编辑并退出
            unsavedChangesDialog!!.show(object : WarningTipsDialog.OnTipsDialogClickListener {
                override fun onCancelClick() {
                }

                // Confirming discards the input and leaves the same way as a direct exit. Cancel
                // keeps the user on the screen with the input intact.
                override fun onConfirmClick() {
                    dismissLoadingDialog()
                    setResult(RESULT_CANCELED)
                    ContactHandler.ContactHandlerHolder.INSTANCE.optListener = null
                    finish()
                }

                override fun onIKnownClick() {
                }
            })
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Intent extra keys read in initData: whether to edit, and which contact id to load.
         */
        const val IS_EDIT = "_IS_EDIT"
        const val CONTACT_ID = "_CONTACT_ID"
    }
}
