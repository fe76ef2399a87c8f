/*
 * Decodes a contact record from a byte array laid out as tag, one-byte length and value triples.
 * parseContact walks the array through a little-endian ByteBuffer and reads each tag and length.
 * It then calls readSegment, which copies the value out of the same array and moves the buffer
 * past it. Tags 0xA1 to 0xA4 fill the id, nickname, phone number and SOS flag of one Contact, and
 * any other tag is only logged. Any failure, checked ones included, leaves parseContact unchecked
 * through sneakyThrow.
 */
package app.gps;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.Contact;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.CUtil;
import com.evmero.zaltevia.util.ConvertHelper;

import app.logging.StringFormatter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collection;


public final class ContactParser {

    /**
     * Copies values[pos, pos+len), where pos is the buffer's current position, and leaves the
     * buffer at pos+len, so values must be the array the buffer wraps. If len reaches past the
     * limit, position() throws before anything is copied. A failed copy is printed and yields an
     * empty array.
     */
    public static byte[] readSegment(int len, ByteBuffer buffer, String info, byte[] values) throws Exception {
        final int pos = buffer.position();
        final int end = pos + len;
        Logger.t("ContactParse").e(app.logging.StringFormatter.builder("--------", info, "---------- length = ", len, "  [").append(pos)
                .append(" - ").append(end).append("]").toString());
        Logger.t("ContactParse").e(StringFormatter.concat("--------> = ", ConvertHelper.byte2HexForShow(values)));
        buffer.position(end);
        byte[] data = new byte[0];
        try {
            data = kotlin.collections.CollectionsKt.toByteArray((Collection) kotlin.collections.ArraysKt.slice(values, kotlin.ranges.RangesKt.until(pos, end)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static Contact parseContact(byte[] data) {
        try {
            final Contact mContact = new Contact(null, null, null);
            mContact.setSOS(false);
            mContact.setSupportSOSFunction(false);
            final int length = data.length;
            final ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // A repeated tag overwrites the value from the earlier one. An unknown tag consumes
            // only its own byte, so its length byte is read next as a tag. A record that ends
            // right after a tag, with no length byte, makes get() throw.
            while (byteBuffer.position() < length) {
                byte type = byteBuffer.get();
                if (type == (byte) 0xA1) {
                    // Lengths are read as unsigned, 0 to 255. For example, bytes A1 01 05 give tag
                    // A1, length 1 and the one-byte segment {05}, copied from index 2 up to 3.
                    byte len = byteBuffer.get();
                    byte[] result = readSegment(len & 0xFF, byteBuffer, "0xA1", data);
                    int value = CUtil.Companion.getByteValue(result);
                    mContact.setContactId(value);
                    Logger.t("ContactParse").e("A1->(ID)-> " + mContact.getContactId() + " -> " + ConvertHelper.byte2HexForShow(result));
                    continue;
                }
                if (type == (byte) 0xA2) {
                    byte len = byteBuffer.get();
                    byte[] result = readSegment(len & 0xFF, byteBuffer, "0xA2", data);
                    String mNickName = CUtil.Companion.getStrValue(result);
                    mContact.setNickname(mNickName);
                    Logger.t("ContactParse").e(SqlHelperFunctions.concatFourStrings("A2->(NickName)-> ", mContact.getNickname()
                            , " -> ", ConvertHelper.byte2HexForShow(result)));
                    continue;
                }
                if (type == (byte) 0xA3) {
                    Logger.t("ContactParse").e("0xA3");
                    byte len = byteBuffer.get();
                    byte[] result = readSegment(len & 0xFF, byteBuffer, "0xA3", data);
                    String mTel = CUtil.Companion.getStrValue(result);
                    mContact.setTel(mTel);
                    Logger.t("ContactParse").e(SqlHelperFunctions.concatFourStrings("A3->(tel)-> ", mContact.getTel(), " -> ", ConvertHelper.byte2HexForShow(result)));
                    continue;
                }
                if (type == (byte) 0xA4) {
                    Logger.t("ContactParse").e("0xA4");
                    byte len = byteBuffer.get();
                    byte[] result = readSegment(len & 0xFF, byteBuffer, "0xA4", data);
                    boolean mSOS = CUtil.Companion.getByteValue(result) == 1;
                    Logger.t("ContactParse").e(StringFormatter.concat("A4->(SOS)->", ConvertHelper.byte2HexForShow(result)));
                    mContact.setSOS(mSOS);
                    // Seeing an A4 tag at all marks the contact as supporting SOS. Without one,
                    // both flags keep the false defaults set above.
                    mContact.setSupportSOSFunction(true);
                    continue;
                }
                Logger.t("ContactParse").e(StringFormatter.concat("parseContact====> type = ", ConvertHelper.byte2HexForShow(new byte[]{(byte) (type & (byte) 0xFF)})));
            }
            return mContact;
        } catch (Throwable thrown) {
            // The call itself always throws, and the RuntimeException return type only lets this
            // line be written as a throw.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常，原样抛出。
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
