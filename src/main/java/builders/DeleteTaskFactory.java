package builders;

import app.collect.ImmutableList;
public class DeleteTaskFactory {
    public Object extras;
    public Object priority;

    public ImmutableList build() {
        return null;
    }

    public Object setBackendName(String arg0) {
        return null;
    }
}
