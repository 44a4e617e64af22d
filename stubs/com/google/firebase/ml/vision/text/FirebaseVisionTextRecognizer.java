// Stands in for Firebase ML Vision's FirebaseVisionTextRecognizer (firebase-ml-vision, which no
// registry here serves). A small replacement that hands the OCR on to the tesseract command
// (Debian packages tesseract-ocr, tesseract-ocr-eng): the bitmap goes to a temporary PNG,
// `tesseract <png> stdout` reads it (about 0.3 s a card, in the calling thread), and each paragraph
// of its output (paragraphs are separated by a blank line) is one text block. The Task comes back
// complete, failed with the exception if recognition failed; its listeners run on the main thread.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FirebaseVisionTextRecognizer {
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        try {
            // Recognition runs in the calling thread, and the Task is already complete. ML Vision
            // instead recognises in the background.
            return Tasks.forResult(recognize(image.getBitmap()));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static FirebaseVisionText recognize(Bitmap bitmap) throws Exception {
        File png = File.createTempFile("ocr", ".png");
        File txt = File.createTempFile("ocr", ".txt");
        try {
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ProcessBuilder builder = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectOutput(txt).redirectError(ProcessBuilder.Redirect.DISCARD);
            // one thread: with OpenMP's default tesseract is ten times slower on a busy machine
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            if (!process.waitFor(30, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                throw new IOException("tesseract took longer than 30 s");
            }
            if (process.exitValue() != 0) {
                throw new IOException("tesseract exited with " + process.exitValue());
            }
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            for (String paragraph : new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8).split("\\n\\s*\\n")) {
                if (!paragraph.trim().isEmpty()) {
                    blocks.add(new FirebaseVisionText.TextBlock(paragraph.trim()));
                }
            }
            return new FirebaseVisionText(blocks);
        } finally {
            png.delete();
            txt.delete();
        }
    }
}
