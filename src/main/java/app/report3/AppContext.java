package app.report3;

/**
 * The data a body index report is built from (record, labels and bands), as BodyIndexManager keeps it.
 */
public interface AppContext {
}
