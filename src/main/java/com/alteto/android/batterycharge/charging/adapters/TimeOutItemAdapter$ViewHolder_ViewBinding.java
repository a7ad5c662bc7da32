/*
 * Fills the time-out row holder's container, radio button and label fields from the row view by
 * id, each lookup required and cast to its declared type; unbind sets those three fields and its
 * own target back to null.
 */
package com.alteto.android.batterycharge.charging.adapters;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alteto.android.batterycharge.paid.R;

public class TimeOutItemAdapter$ViewHolder_ViewBinding<T extends TimeOutItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TimeOutItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio_button, "field 'radioButton'", AppCompatRadioButton.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  /**
   * Must run at most once: after the first call target is null, and a second call throws
   * NullPointerException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    target.container = null;
    target.radioButton = null;
    target.timeTv = null;
    this.target = null;
  }
}
