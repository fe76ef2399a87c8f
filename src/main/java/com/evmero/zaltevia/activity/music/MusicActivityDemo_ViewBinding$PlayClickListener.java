/*
 * Debounced click listener that calls playMusic on the held MusicActivityDemo;
 * MusicActivityDemo_ViewBinding attaches it to the play button.
 */
package com.evmero.zaltevia.activity.music;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MusicActivityDemo_ViewBinding$PlayClickListener
  extends DebouncingOnClickListener
{
  public final MusicActivityDemo target;
  
  public MusicActivityDemo_ViewBinding$PlayClickListener(MusicActivityDemo activity)
  {
    this.target = activity;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.target.playMusic();
  }
}
