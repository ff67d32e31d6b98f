package guidelinks;

public class GuideLinkHandler {
}
