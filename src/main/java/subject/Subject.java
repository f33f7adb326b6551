package subject;

import f8.e_2;

public abstract class Subject<T> extends f8.b_2<T> implements e_2<T> {
}
