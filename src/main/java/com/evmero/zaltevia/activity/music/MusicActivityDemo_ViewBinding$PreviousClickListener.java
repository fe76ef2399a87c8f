/*
 * Debounced click listener that calls preMusic on the held MusicActivityDemo;
 * MusicActivityDemo_ViewBinding attaches it to the previous button.
 */
package com.evmero.zaltevia.activity.music;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MusicActivityDemo_ViewBinding$PreviousClickListener
  extends DebouncingOnClickListener
{
  public final MusicActivityDemo target;
  
  public MusicActivityDemo_ViewBinding$PreviousClickListener(MusicActivityDemo activity)
  {
    this.target = activity;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.target.preMusic();
  }
}
