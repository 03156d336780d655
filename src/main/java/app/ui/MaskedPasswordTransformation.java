/*
 * Password transformation that displays every character as the same symbol. The returned wrapper
 * keeps the source length but answers every charAt with one fixed character.
 */
package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskedPasswordTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    public class MaskedText implements CharSequence {

        public CharSequence text;

        public MaskedText(CharSequence text) {
            this.text = text;
        }

        @Override
        public int length() {
            return this.text.length();
        }

        @Override
        public char charAt(int i) {
            // The index is ignored, so every position yields U+25C9.
            return '\u25C9';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slices come from the original text, not the masked characters.
            return this.text.subSequence(start, end);
        }
    }
}
