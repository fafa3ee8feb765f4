package com.prileto.voice.tasbih.dhikr.healper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

/**
 * Listens with Android's SpeechRecognizer from the moment it is created. Each recognition's
 * candidates go to the callback, and listening starts again for the next utterance until destroy.
 * A pause or an unmatched utterance (ERROR_SPEECH_TIMEOUT, ERROR_NO_MATCH) also listens again;
 * any other error ends listening.
 */
public class SpeechRecognizerManager {

    public interface onResultsReady {
        void onResults(ArrayList<String> results);
    }

    private final SpeechRecognizer mSpeechRecognizer;
    private final Intent mSpeechRecognizerIntent;
    private final onResultsReady mListener;
    private boolean mIsListening;

    public SpeechRecognizerManager(Context context, onResultsReady listener) {
        mListener = listener;
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
        mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startListening();
    }

    private void startListening() {
        mIsListening = true;
        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
    }

    public void destroy() {
        mIsListening = false;
        mSpeechRecognizer.cancel();
        mSpeechRecognizer.destroy();
    }

    /**
     * False once destroy ran or listening ended by itself on an error other than a pause or no match.
     */
    public boolean ismIsListening() {
        return mIsListening;
    }

    class SpeechRecognitionListener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            mListener.onResults(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
            startListening();
        }

        @Override
        public void onError(int error) {
            Log.d("SpeechRecognizerManager", "error:" + error);
            if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                startListening();
            } else {
                mIsListening = false;
            }
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
