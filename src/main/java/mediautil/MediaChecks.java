package mediautil;

public class MediaChecks {
}
