package comprise.online.smartalec.util;

/**
 * The type of mainv4's system UI helper field; mainv4 calls none of its members.
 */
public class SystemUiHider {
}
