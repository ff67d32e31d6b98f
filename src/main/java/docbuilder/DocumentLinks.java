package docbuilder;

public class DocumentLinks {
}
