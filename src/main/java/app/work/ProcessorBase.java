package app.work;

/**
 * What a work processor hands back: the processor itself, its default, or stop flags.
 */
public abstract class ProcessorBase {
}
