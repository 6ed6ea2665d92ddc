// Stand-in replacing moshi-jsonapi's moe.banana.jsonapi2.ArrayDocument (the library is not served here).
package moe.banana.jsonapi2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/** A document whose "data" is an array of resources; it is itself the list of them. */
public class ArrayDocument<T extends ResourceIdentifier> extends Document implements List<T> {
    private static final long serialVersionUID = 1L;

    private final ArrayList<T> data = new ArrayList<>();

    public ArrayDocument() {
    }

    public ArrayDocument(Document other) {
        super(other);
    }

    @Override
    List<? extends ResourceIdentifier> dataList() {
        return data;
    }

    // Adding binds each resource to this document.
    @Override public boolean add(T t) { bind(t); return data.add(t); }
    @Override public void add(int i, T t) { bind(t); data.add(i, t); }
    @Override public T set(int i, T t) { bind(t); return data.set(i, t); }
    @Override public boolean addAll(Collection<? extends T> c) { c.forEach(this::bind); return data.addAll(c); }
    @Override public boolean addAll(int i, Collection<? extends T> c) { c.forEach(this::bind); return data.addAll(i, c); }

    @Override public int size() { return data.size(); }
    @Override public boolean isEmpty() { return data.isEmpty(); }
    @Override public boolean contains(Object o) { return data.contains(o); }
    @Override public Iterator<T> iterator() { return data.iterator(); }
    @Override public Object[] toArray() { return data.toArray(); }
    @Override public <A> A[] toArray(A[] a) { return data.toArray(a); }
    @Override public boolean remove(Object o) { return data.remove(o); }
    @Override public boolean containsAll(Collection<?> c) { return data.containsAll(c); }
    @Override public boolean removeAll(Collection<?> c) { return data.removeAll(c); }
    @Override public boolean retainAll(Collection<?> c) { return data.retainAll(c); }
    @Override public void clear() { data.clear(); }
    @Override public T get(int i) { return data.get(i); }
    @Override public T remove(int i) { return data.remove(i); }
    @Override public int indexOf(Object o) { return data.indexOf(o); }
    @Override public int lastIndexOf(Object o) { return data.lastIndexOf(o); }
    @Override public ListIterator<T> listIterator() { return data.listIterator(); }
    @Override public ListIterator<T> listIterator(int i) { return data.listIterator(i); }
    @Override public List<T> subList(int from, int to) { return data.subList(from, to); }

    @Override public boolean equals(Object o) { return o instanceof List && data.equals(o); }
    @Override public int hashCode() { return data.hashCode(); }
    @Override public String toString() { return data.toString(); }
}
