package actionbar;

public class ToolbarController {
}
