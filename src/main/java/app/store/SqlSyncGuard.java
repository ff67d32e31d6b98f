package app.store;

public class SqlSyncGuard {
}
