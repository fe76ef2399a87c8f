/*
 * Debounced click listener that calls nextMusic on the held MusicActivityDemo;
 * MusicActivityDemo_ViewBinding attaches it to the next button.
 */
package com.evmero.zaltevia.activity.music;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MusicActivityDemo_ViewBinding$NextClickListener
  extends DebouncingOnClickListener
{
  public final MusicActivityDemo target;
  
  public MusicActivityDemo_ViewBinding$NextClickListener(MusicActivityDemo activity)
  {
    this.target = activity;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.target.nextMusic();
  }
}
