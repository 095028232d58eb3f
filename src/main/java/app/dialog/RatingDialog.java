/*
 * Five-star rating dialog: tapping a star stores its zero-based index in rating and highlights
 * that star and every one before it. The positive button first records in preferences that a
 * comment was given, then opens a FeedbackDialog whose argument depends on rating, adding a toast
 * on one branch; the negative button only closes. The click handlers go through the static
 * accessors, which take the dialog as an argument.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.prefs.PreferenceUtils;

import com.dornelor.qrscanner.free.R;

public final class RatingDialog extends BaseDialog {
    /**
     * Listed in star order: position i here fills starViews[i] and becomes rating value i.
     */
    public int[] starIds = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};
    public ImageView[] starViews = new ImageView[5];
    /**
     * Zero-based: 0 for the first star and 4 for the fifth. It is also 0 before any tap, so no tap
     * and a tap on the first star look the same.
     */
    public int rating = 0;

    public RatingDialog(@NonNull Context context, Boolean isUserOriention) {
        super(context);
    }

    public static int getRating(RatingDialog dialog) {
        return dialog.rating;
    }

    public static ImageView[] getStarViews(RatingDialog dialog) {
        return dialog.starViews;
    }

    /**
     * Returns the value it just stored, not the previous one.
     */
    public static int setRating(RatingDialog dialog, int rating) {
        dialog.rating = rating;
        return rating;
    }

    @Override
    public void initViews() {
        for (int i = 0; i < 5; i++) {
            starViews[i] = findViewById(starIds[i]);
            final int index = i;
            starViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(RatingDialog.this,index);
                    for (int j=0;j<5;j++) {
                        // Example: tapping the third star (index 2) selects stars 0 to 2 and
                        // clears stars 3 and 4.
                        if (j <= index) {
                            if(getStarViews(RatingDialog.this)[j]!=null){
                                getStarViews(RatingDialog.this)[j].setSelected(true);
                            }
                        }else {
                            if(getStarViews(RatingDialog.this)[j]!=null){
                                getStarViews(RatingDialog.this)[j].setSelected(false);
                            }
                        }
                    }
                }
            });
        }

        findViewById(R.id.negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.setHaveComment(getContext(),true);
                // Only the fifth star (rating 4) takes this branch; every other rating, including
                // no tap at all, also shows the toast.
                if(getRating(RatingDialog.this) == 4){
                    new FeedbackDialog(getContext(),0).show();
                    dismiss();
                }else {
                    new FeedbackDialog(getContext(),1).show();
                    Toast.makeText(getContext(),getContext().getString(R.string.thank_suprot),Toast.LENGTH_LONG).show();
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_parse;
    }
}
