package app.upsell.model;

public class AlsalorData {
}
