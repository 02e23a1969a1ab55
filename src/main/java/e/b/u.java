/*
 * Generic callback: a(item, data) receives one T and a t value.
 */
package e.b;

public interface u<T> {
  void a(T item, t data);
}
