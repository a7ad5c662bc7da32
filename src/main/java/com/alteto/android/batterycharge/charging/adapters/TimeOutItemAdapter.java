/*
 * Shows the screen time-out choices as a RecyclerView list of rows, each with a radio button and a
 * label taken from the label list at its position. A tap anywhere on a row briefly checks its
 * radio button and passes the row's adapter position to the IntCallback given at construction.
 */
package com.alteto.android.batterycharge.charging.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alteto.android.batterycharge.device.IntCallback;
import com.alteto.android.batterycharge.paid.R;

import java.util.List;

public class TimeOutItemAdapter extends RecyclerView.Adapter<TimeOutItemAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; the item count and every bound label are read from it, so row
     * positions equal its indices.
     */
    private List<String> timeOutLabels;

    private LayoutInflater inflater;

    /**
     * Shared by every holder this adapter creates.
     */
    private IntCallback listener;

    public TimeOutItemAdapter(Context context, List<String> timeOutLabels, IntCallback listener) {
        this.inflater = LayoutInflater.from(context);
        this.timeOutLabels = timeOutLabels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return timeOutLabels.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Only the label is set per position; the radio button's checked state is not touched here.
     */
    public void bindItem(ViewHolder holder, int position) {
        holder.setTime(timeOutLabels.get(position));
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are built for it.
        View view = inflater.inflate(R.layout.item_timeout_selection, parent, false);

        return new ViewHolder(view, listener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.container)
        LinearLayout container;

        @BindView(R.id.radio_button)
        AppCompatRadioButton radioButton;

        @BindView(R.id.time_tv)
        TextView timeTv;

        private IntCallback listener;

        public ViewHolder(View itemView, IntCallback listener) {
            super(itemView);
            // Must come before the listener calls below, since the three view fields are null
            // until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            this.listener = listener;

            container.setOnClickListener(this);

            radioButton.setOnClickListener(this);

            timeTv.setOnClickListener(this);
        }

        public void setTime(String time) {
            timeTv.setText(time);
        }

        /**
         * The container, radio button and label all share this handler, so a tap on any of them
         * has the same result.
         */
        @Override
        public void onClick(View v) {
            if (!radioButton.isChecked()) {
                radioButton.setChecked(true);
            }

            // The no-argument Handler posts to the looper of the thread delivering the click;
            // after 450 ms the button is unchecked whatever happened meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    radioButton.setChecked(false);
                }
            }, 450L);
            // The callback is skipped when getAdapterPosition() returns RecyclerView.NO_POSITION.
            if (RecyclerView.NO_POSITION != getAdapterPosition()) {
                listener.onChanged(getAdapterPosition());
            }
        }
    }
}
