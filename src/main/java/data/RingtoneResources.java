/*
 * Gives each tone a drawable id by its index in the listing.
 */
package data;

import com.electronicringtones.bnr.R;

/**
 * The picture of each tone, in the order of the audio folder's listing in assets.
 */
public class RingtoneResources {
    public static int[] imageIds = {R.drawable.tone_1, R.drawable.tone_2, R.drawable.tone_3};
}
