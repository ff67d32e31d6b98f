package app.visitinfo;

public class VisitInfo {
}
