// Stand-in for the colour picker library's dialog: field dialog is an AlertDialog that shows the
// current colour in a swatch with red, green and blue SeekBars to pick another; OK hands it to the
// listener's onOk.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {
    public AlertDialog dialog;
    public int colour;

    public AmbilWarnaDialog(Context context, int colour, OnAmbilWarnaListener listener) {
        this.colour = colour | 0xff000000;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View swatch = new View(context);
        swatch.setBackgroundColor(this.colour);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        // Red, green and blue sliders stand in for the library's hue bar and saturation-value
        // square.
        for (int shift = 16; shift >= 0; shift -= 8) {
            int channel = shift;
            SeekBar bar = new SeekBar(context);
            bar.setMax(255);
            bar.setProgress(this.colour >> channel & 0xff);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    AmbilWarnaDialog.this.colour = AmbilWarnaDialog.this.colour & ~(0xff << channel) | progress << channel;
                    swatch.setBackgroundColor(AmbilWarnaDialog.this.colour);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        // Cancel here only closes the dialog, while the library's dialog also calls the listener's
        // onCancel.
        dialog = new AlertDialog.Builder(context).setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onOk(this, this.colour))
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    public interface OnAmbilWarnaListener {
        default void onOk(AmbilWarnaDialog picker, int colour) {
        }
    }
}
