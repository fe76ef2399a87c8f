/*
 * Debounced click listener that calls pauseMusic on the held MusicActivityDemo;
 * MusicActivityDemo_ViewBinding attaches it to the pause button.
 */
package com.evmero.zaltevia.activity.music;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MusicActivityDemo_ViewBinding$PauseClickListener
  extends DebouncingOnClickListener
{
  public final MusicActivityDemo target;
  
  public MusicActivityDemo_ViewBinding$PauseClickListener(MusicActivityDemo activity)
  {
    this.target = activity;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.target.pauseMusic();
  }
}
