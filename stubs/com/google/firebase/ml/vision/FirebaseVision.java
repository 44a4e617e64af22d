// Stands in for Firebase ML Vision (com.google.firebase:firebase-ml-vision), which no registry here
// serves. A small replacement: both recognizers are the same tesseract-backed one.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }

    public FirebaseVisionTextRecognizer getCloudTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
