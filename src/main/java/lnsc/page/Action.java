package lnsc.page;

/** An action that can be done in a State. The game that defines it
  * implements this interface.
  */
public interface Action {
}
