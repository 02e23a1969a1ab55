package app.realm.proxy;

/**
 * 标记接口
 *
 */
public interface ProxyMarker {
}
