package app.cosmos.util;

public class ShareFiles {
}
