package unnamed;

/** A measured quantity of the program, shown in a length unit. */
public enum PipeDiameter {
    PIPE_DIAM;

    private LengthUnit unit = LengthUnit.METRE;

    private boolean flag;

    /** Sets the unit the quantity is shown in; the flag's meaning the code does not show, it is kept. */
    public void setUnit(LengthUnit unit, boolean flag) {
        this.unit = unit;
        this.flag = flag;
    }
}
