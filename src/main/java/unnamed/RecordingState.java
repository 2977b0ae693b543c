package unnamed;

/** The states of RecordDialog's recording. */
public enum RecordingState {
    READY, REINITIALIZING, PAUSED, RECORDING, FINALIZING
}
