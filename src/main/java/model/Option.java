package model;

/** One option of a settings section (OptionsPanel); the code calls none of its members. */
public class Option {
}
