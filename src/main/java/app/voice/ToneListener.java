package app.voice;

/** Told when the pairing sound has played its three rounds. */
public interface ToneListener {
    void onPlayCompleted();
}
