package app.theme;

public class AliasResolver {
}
