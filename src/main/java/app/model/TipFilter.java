package app.model;

public class TipFilter {
}
