package mapping;

public class ItemMapper {
}
