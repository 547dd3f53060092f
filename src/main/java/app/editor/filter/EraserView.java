/*
 * Keeps three bitmaps: a read-only copy of the picture for restore, a mutable copy that every tool
 * draws on, and a snapshot taken before the last auto fill. Each touch is mapped from view to
 * bitmap pixels and then sent to the active mode's tool. Erase, restore and lasso draw straight
 * into the edit bitmap. Auto runs a FillTask in the background, and the FillTask writes its result
 * back on the main thread. Undo and redo swap whole bitmaps between two lists.
 */
package app.editor.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows an editable copy of a picture and cuts it out by touch. MODE 0 zoom (touches go to the
 * parent), 1 erase, 2 auto (threshold fill from the touched point), 3 lasso, 4 restore. Touches
 * work on the point offset pixels above the finger, mapped into the bitmap through the image
 * matrix. Each change keeps a snapshot for undo and redo.
 */
public class EraserView extends ImageView {
    public interface EraserListener {
        void onVisibilityChanged(int visibility);

        void onStateChanged(int state);
    }

    /**
     * Caps the undo history; saveState drops the oldest snapshot once an eleventh would be kept.
     */
    private static final int MAX_UNDO = 10;

    /** The bitmap point of the last auto touch; a threshold change refills from it. */
    public static Point seedPoint;
    /** The picture as it was before the last auto fill, or null when there is no fill to redo. */
    public Bitmap sourceBitmap;
    /**
     * Set while a FillTask runs, so a second auto touch is ignored until onPostExecute clears it.
     */
    public boolean fillRunning;

    private Bitmap originalBitmap;
    private Bitmap editBitmap;
    private final ArrayList<Bitmap> undoList = new ArrayList<>();
    private final ArrayList<Bitmap> redoList = new ArrayList<>();
    private EraserListener listener;
    private int mode;
    private boolean touchEnabled = true;
    // The same values as the activity's bars start with.
    private int offset = 75;
    private int radius = 20;
    private int threshold = 30;
    private boolean insideCut = true;
    private final Path lassoPath = new Path();
    private final Paint lassoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;

    public EraserView(Context context) {
        super(context);
        lassoPaint.setStyle(Paint.Style.STROKE);
        lassoPaint.setStrokeWidth(3);
        lassoPaint.setColor(Color.RED);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The original stays immutable for the restore brush, while the edit copy must be mutable
        // so Canvas can draw into it; both are ARGB_8888 so cleared pixels can hold alpha.
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        editBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Snapshots of a previous picture no longer apply, so a new picture starts with empty
        // history.
        undoList.clear();
        redoList.clear();
        sourceBitmap = null;
        super.setImageBitmap(editBitmap);
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setInsideCut(boolean insideCut) {
        this.insideCut = insideCut;
    }

    public void setActionListener(EraserListener listener) {
        this.listener = listener;
    }

    public Bitmap getFinalBitmap() {
        return editBitmap;
    }

    public void undo() {
        if (undoList.isEmpty()) {
            return;
        }
        // The current bitmap moves to redo as it is, with no copy, because it is replaced and not
        // drawn on again until redo brings it back.
        redoList.add(editBitmap);
        editBitmap = undoList.remove(undoList.size() - 1);
        // showEdited goes to super.setImageBitmap; the overridden setImageBitmap would recopy the
        // bitmap and clear both history lists.
        showEdited();
    }

    public void redo() {
        if (redoList.isEmpty()) {
            return;
        }
        undoList.add(editBitmap);
        editBitmap = redoList.remove(redoList.size() - 1);
        showEdited();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mode == 0 || editBitmap == null) {
            return false;
        }
        float x = event.getX();
        // The offset lets the user see the point being edited; with offset 75, a finger at view y
        // 500 works on view y 425 before mapping.
        float y = event.getY() - offset;
        float[] point = {x, y};
        // The inverse image matrix turns view coordinates into bitmap pixels, so fit and zoom
        // scaling is undone; the result can lie outside the bitmap.
        inverseImageMatrix().mapPoints(point);
        int action = event.getActionMasked();
        if (mode == 2) {
            if (action == MotionEvent.ACTION_DOWN) {
                startFill((int) point[0], (int) point[1]);
            }
        } else if (mode == 3) {
            if (action == MotionEvent.ACTION_DOWN) {
                lassoPath.reset();
                // The lasso path stays in view coordinates so onDraw can draw it over the image as
                // it is; cutLasso maps it into the bitmap later.
                lassoPath.moveTo(x, y);
            } else if (action == MotionEvent.ACTION_MOVE) {
                lassoPath.lineTo(x, y);
            } else if (action == MotionEvent.ACTION_UP) {
                cutLasso();
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // One snapshot per stroke, taken on down and not on each move, so one undo reverts the
            // whole stroke.
            saveState();
            lastX = point[0];
            // Starting lastX/lastY at the touched point makes the first stroke a zero-length line,
            // which the round cap draws as a dot of the brush size.
            lastY = point[1];
            stroke(point[0], point[1]);
        } else if (action == MotionEvent.ACTION_MOVE) {
            stroke(point[0], point[1]);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 3) {
            canvas.drawPath(lassoPath, lassoPaint);
        }
    }

    private Matrix inverseImageMatrix() {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        return inverse;
    }

    // Erase clears, restore copies the original back, along a round brush from the last point.
    private void stroke(float x, float y) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is twice the radius in bitmap pixels, so radius 20 gives a 40-pixel-wide
        // brush whatever the zoom.
        paint.setStrokeWidth(radius * 2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (mode == 4) {
            // The shader samples the original at the same bitmap coordinates, because both copies
            // have the same size, and SRC writes its pixels with their alpha over the cleared
            // area.
            paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            // CLEAR sets every covered pixel to fully transparent, whatever the paint colour.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        new Canvas(editBitmap).drawLine(lastX, lastY, x, y, paint);
        lastX = x;
        lastY = y;
    }

    // Keeps what lies inside the loop (insideCut) or outside it; a loop without area cuts nothing.
    private void cutLasso() {
        RectF bounds = new RectF();
        lassoPath.computeBounds(bounds, true);
        if (!bounds.isEmpty()) {
            Path path = new Path();
            lassoPath.transform(inverseImageMatrix(), path);
            // Closing the path joins the last finger point back to the first, so an open trace
            // still encloses an area.
            path.close();
            // The snapshot is only taken when something is actually cut, so an empty loop leaves
            // the undo history untouched.
            saveState();
            Canvas canvas = new Canvas(editBitmap);
            if (insideCut) {
                // Clipping out the loop means only pixels outside it are cleared, which keeps the
                // inside.
                canvas.clipOutPath(path);
            } else {
                canvas.clipPath(path);
            }
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        lassoPath.reset();
    }

    private void startFill(int x, int y) {
        // A touch mapped outside the bitmap would index beyond the pixel array in FillTask, so it
        // is dropped here.
        if (fillRunning || x < 0 || y < 0 || x >= editBitmap.getWidth() || y >= editBitmap.getHeight()) {
            return;
        }
        seedPoint = new Point(x, y);
        saveState();
        // This copy must come after saveState, because saveState resets sourceBitmap to null.
        sourceBitmap = editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        fillRunning = true;
        new FillTask(seedPoint).execute();
    }

    private void saveState() {
        undoList.add(editBitmap.copy(Bitmap.Config.ARGB_8888, true));
        if (undoList.size() > MAX_UNDO) {
            undoList.remove(0);
        }
        // A new edit makes the redo branch invalid, and the last fill can no longer be redone from
        // its source.
        redoList.clear();
        sourceBitmap = null;
        if (listener != null) {
            listener.onStateChanged(undoList.size());
        }
    }

    private void showEdited() {
        sourceBitmap = null;
        super.setImageBitmap(editBitmap);
        if (listener != null) {
            listener.onStateChanged(undoList.size());
        }
    }

    /**
     * Clears, starting from sourceBitmap, the pixels connected to the seed whose alpha, red, green
     * and blue each lie within the threshold of the seed's, and shows the result.
     */
    public class FillTask extends AsyncTask<Void, Void, int[]> {
        /**
         * Seed, base bitmap and threshold are taken when the task is built, so slider changes
         * during a run do not affect it.
         */
        private final Point seed;
        private final Bitmap base;
        private final int limit;

        public FillTask(Point seed) {
            this.seed = seed;
            this.base = sourceBitmap;
            this.limit = threshold;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onVisibilityChanged(1);
            }
        }

        @Override
        protected int[] doInBackground(Void... params) {
            if (seed == null || base == null) {
                return null;
            }
            int width = base.getWidth();
            int height = base.getHeight();
            int[] pixels = new int[width * height];
            base.getPixels(pixels, 0, width, 0, 0, width, height);
            int seedColor = pixels[seed.y * width + seed.x];
            boolean[] seen = new boolean[pixels.length];
            // Each pixel is marked seen when it is pushed, so it is pushed at most once and a
            // stack as long as the pixel array cannot overflow.
            int[] stack = new int[pixels.length];
            int top = 0;
            stack[top++] = seed.y * width + seed.x;
            seen[seed.y * width + seed.x] = true;
            while (top > 0) {
                int i = stack[--top];
                // A popped pixel is always cleared; pixels not yet seen are still unchanged, so
                // neighbours are compared against their original colours.
                pixels[i] = Color.TRANSPARENT;
                int x = i % width;
                int y = i / width;
                // Four-way neighbours, where -1 marks a side beyond the bitmap edge; for example,
                // x 0 has no left neighbour.
                int[] neighbours = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, y > 0 ? i - width : -1, y < height - 1 ? i + width : -1};
                for (int n : neighbours) {
                    if (n >= 0 && !seen[n] && similar(pixels[n], seedColor)) {
                        seen[n] = true;
                        stack[top++] = n;
                    }
                }
            }
            return pixels;
        }

        private boolean similar(int color, int seedColor) {
            // Every channel must lie within the limit; with limit 30 and seed red 200, red 225
            // passes (25) and red 231 fails (31).
            return Math.abs(Color.alpha(color) - Color.alpha(seedColor)) <= limit
                    && Math.abs(Color.red(color) - Color.red(seedColor)) <= limit
                    && Math.abs(Color.green(color) - Color.green(seedColor)) <= limit
                    && Math.abs(Color.blue(color) - Color.blue(seedColor)) <= limit;
        }

        @Override
        protected void onPostExecute(int[] pixels) {
            if (pixels != null) {
                // The result replaces the whole edit bitmap with the filled copy of base; the undo
                // snapshot was already taken in startFill.
                editBitmap.setPixels(pixels, 0, base.getWidth(), 0, 0, base.getWidth(), base.getHeight());
                invalidate();
            }
            fillRunning = false;
            if (listener != null) {
                listener.onVisibilityChanged(0);
            }
        }
    }
}
