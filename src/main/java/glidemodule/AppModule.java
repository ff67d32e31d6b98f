package glidemodule;

public class AppModule {
}
