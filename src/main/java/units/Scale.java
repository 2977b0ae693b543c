package units;

/** A transform of the units of space that an import applies to what it reads. */
public interface Scale
{
}
