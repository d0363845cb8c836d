/*
 * Binds a list of RingtoneItem values to reusable rows and forwards row taps to MainActivity. The
 * adapter keeps playingPosition. It sets that field itself when a play button is tapped, and
 * setPlayingPosition lets the activity change it. getView combines it with activity.isPlaying() to
 * pick each row's icon. A play tap asks the activity to play that tone, clears the time label and
 * seek bar that the constructor was given, and redraws every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.electronicringtones.bnr.R;
import com.ixletro.activity.MainActivity;

import java.util.ArrayList;

import util.RingtoneItem;

/**
 * Rows of the ringtone list: picture, name, a play/stop button and a "Set as" button. The row at
 * the playing position shows stop while the service plays.
 */
public class RingtoneListAdapter extends BaseAdapter {
    private final Context context;
    private final MainActivity activity;
    private final TextView timeView;
    private final SeekBar progressBar;
    private ArrayList<RingtoneItem> items = new ArrayList<>();
    /**
     * -1 matches no row, so every row shows the play icon until a play tap or setPlayingPosition.
     */
    private int playingPosition = -1;

    public RingtoneListAdapter(Context context, MainActivity activity, TextView timeView, SeekBar progressBar) {
        this.context = context;
        this.activity = activity;
        this.timeView = timeView;
        this.progressBar = progressBar;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show only
     * after another notifyDataSetChanged.
     */
    public void setItems(ArrayList<RingtoneItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new position shows when rows are next bound.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RingtoneItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        // A recycled row arrives with the views and listeners of its last position, so every value
        // below must be set again for each binding, not only for new rows.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.ringtone_row, parent, false);
        }
        final RingtoneItem item = items.get(position);
        ((ImageView) row.findViewById(R.id.row_image)).setImageResource(item.getImage());
        ((TextView) row.findViewById(R.id.row_name)).setText(item.getName());

        ImageButton play = row.findViewById(R.id.row_play);
        // Both checks are needed: a stopped tone keeps its position, and only the activity knows
        // whether playback is running.
        play.setImageResource(position == playingPosition && activity.isPlaying()
                ? R.drawable.ic_stop : R.drawable.ic_play_arrow);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and item are captured from this binding; because getView replaces the
                // listener on every reuse, the listener never refers to a tone the row no longer
                // shows.
                activity.setNowPlaying(position, item.getPath());
                playingPosition = position;
                timeView.setText("00:00");
                progressBar.setProgress(0);
                // Redraws all rows, so the row that played before goes back to the play icon.
                notifyDataSetChanged();
            }
        });
        row.findViewById(R.id.row_set_as).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the asset path and the drawable id to the activity; the adapter does
                // nothing else with this tap.
                activity.openSetAsScreen(item.getPath(), item.getImage());
            }
        });
        return row;
    }
}
