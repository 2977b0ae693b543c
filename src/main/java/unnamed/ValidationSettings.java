package unnamed;

/** How a cell's files are validated: the validation process. */
public class ValidationSettings {

    private ValidationProcess process;

    public ValidationProcess getProcess() {
        return process;
    }

    /** The validation processes. */
    public enum ValidationProcess {
        BLOCKING;

        /** The process that keeps a pending file from being saved. */
        public static ValidationProcess blocking() {
            return BLOCKING;
        }
    }
}
