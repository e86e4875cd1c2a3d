// Stand-in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable), which is not served
// here: a filled circle in the given colour with the text centred on it.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {

    private TextDrawable(Builder builder, String text, int color) {
        super(new TextOvalShape(builder, builder.toUpperCase ? text.toUpperCase() : text));
        getPaint().setColor(color);
        // No size of its own, so that an ImageView draws it at the view's size.
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextDrawable buildRound(String text, int color);
    }

    public interface IConfigBuilder {
        IConfigBuilder textColor(int color);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder fontSize(int size);

        IConfigBuilder bold();

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    private static class Builder implements IShapeBuilder, IConfigBuilder {
        private int textColor = 0xffffffff;
        /**
         * The library's default font is Typeface.create("sans-serif-light", Typeface.NORMAL),
         * while this stub starts from Typeface.DEFAULT.
         */
        private Typeface font = Typeface.DEFAULT;
        private int fontSize = -1;
        private boolean bold;
        private boolean toUpperCase;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }

        @Override
        public IConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            bold = true;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }
    }

    /** The circle, drawn with the drawable's paint, and then the text over it. */
    private static class TextOvalShape extends OvalShape {
        private final String text;
        private final int fontSize;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextOvalShape(Builder builder, String text) {
            this.text = text;
            this.fontSize = builder.fontSize;
            textPaint.setColor(builder.textColor);
            textPaint.setTypeface(builder.font);
            textPaint.setFakeBoldText(builder.bold);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            super.draw(canvas, paint);
            float width = getWidth();
            float height = getHeight();
            // Without a font size the text takes half the smaller side, as the library does.
            textPaint.setTextSize(fontSize < 0 ? Math.min(width, height) / 2 : fontSize);
            canvas.drawText(text, width / 2,
                    height / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
