// Stands in for Firebase ML Vision's FirebaseVisionCloudTextRecognizerOptions (firebase-ml-vision,
// which no registry here serves). A small replacement: the app builds these options but never
// passes them on, so they hold nothing.
package com.google.firebase.ml.vision.text;

import java.util.List;

public class FirebaseVisionCloudTextRecognizerOptions {
    private FirebaseVisionCloudTextRecognizerOptions() {
    }

    public static class Builder {
        public Builder setLanguageHints(List<String> languageHints) {
            return this;
        }

        public FirebaseVisionCloudTextRecognizerOptions build() {
            return new FirebaseVisionCloudTextRecognizerOptions();
        }
    }
}
