/*
 * Binds GameTimePlanningListActivity to its layout. The constructor copies two strings from
 * resources and three required views into the activity, and fails if any view is missing or of the
 * wrong type. unbind must run at most once: it nulls target, clears the three view fields and then
 * calls the base unbind. A second call throws IllegalStateException.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class GameTimePlanningListActivity_ViewBinding extends BaseActivity_ViewBinding {
  public GameTimePlanningListActivity target;

  public GameTimePlanningListActivity_ViewBinding(GameTimePlanningListActivity target, View source) {
    // The base binding runs first, so the inherited fields are bound before these.
    super(target, source);

    this.target = target;

    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.ai_game_restriction_temporal_planning);
    target.mStrOverCount = res.getString(R.string.multialarm_over_count);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.ivTimePlanningEmpty = Utils.findRequiredViewAsType(source, R.id.ivTimePlanningEmpty, "field 'ivTimePlanningEmpty'", ImageView.class);
    target.rvTimePlanning = Utils.findRequiredViewAsType(source, R.id.rvTimePlanning, "field 'rvTimePlanning'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GameTimePlanningListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.ivTimePlanningEmpty = null;
    target.rvTimePlanning = null;

    super.unbind();
  }
}
