// Stands in for Firebase ML Vision's FirebaseVisionText (firebase-ml-vision, which no registry
// here serves). A small replacement: the recognised text as blocks (paragraphs), each block's lines
// joined by "\n".
package com.google.firebase.ml.vision.text;

import java.util.List;

public class FirebaseVisionText {
    private final List<TextBlock> textBlocks;

    FirebaseVisionText(List<TextBlock> textBlocks) {
        this.textBlocks = textBlocks;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static class TextBlock {
        private final String text;

        TextBlock(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
