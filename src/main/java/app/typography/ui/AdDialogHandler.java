/*
 * Firebase listener that turns a remote data node into an optional dialog on the image selection
 * screen. Each data change reads the isShow, title, positive, negative, message and url children.
 * When isShow is true it inflates a custom layout and shows the dialog: the positive button opens
 * url in a viewer, and the negative one only dismisses. Cancelled reads are ignored.
 */
package app.typography.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ObdeLia.photoediting.art.typography.ImageSelectionActivity;
import com.ObdeLia.photoediting.art.typography.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class AdDialogHandler implements ValueEventListener {

    public final ImageSelectionActivity activity;

    public AdDialogHandler(ImageSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot customEvent) {
        DataSnapshot showEvent=customEvent.child("isShow");
        // A missing isShow child makes getValue return null, and unboxing that into the boolean
        // throws before any dialog is built.
        boolean isShow=showEvent.getValue(Boolean.class); // boolean value
        DataSnapshot titleEvent=customEvent.child("title");
        String title=titleEvent.getValue(String.class); // String Value;
        DataSnapshot positiveEvent=customEvent.child("positive");
        String positiveText=positiveEvent.getValue(String.class); // String Value;
        DataSnapshot negativeEvent=customEvent.child("negative");
        String negativeText=negativeEvent.getValue(String.class); // String Value;
        DataSnapshot messageEvent=customEvent.child("message");
        String message=messageEvent.getValue(String.class); // String Value;
        DataSnapshot urlEvent=customEvent.child("url");
        // Final so the positive button's anonymous listener can capture it.
        final String url=urlEvent.getValue(String.class); // String Value;
        if (isShow) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dial_view = activity.getLayoutInflater().inflate(R.layout.custom_ad_dialogue, null);

            TextView txtTitle = dial_view.findViewById(R.id.txtTitle);
            TextView txtMessage = dial_view.findViewById(R.id.txtMessage);

            txtTitle.setText(title);
            txtMessage.setText(message);

            builder.setView(dial_view);
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // ACTION_VIEW lets the system choose an app for the url; if no app can handle
                    // it, startActivity throws.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                }
            });

            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Showing is skipped while the activity is finishing, and a BadTokenException from a
            // window that is already gone is caught, because this callback can arrive after the
            // screen has closed.
            try {
                if (!activity.isFinishing()) {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed or denied read simply shows nothing.
     */
    @Override
    public void onCancelled(DatabaseError event) {

    }

}
