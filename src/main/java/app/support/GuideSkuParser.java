package app.support;

public class GuideSkuParser {
}
