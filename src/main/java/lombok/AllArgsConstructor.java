package lombok;

public class AllArgsConstructor {
}
