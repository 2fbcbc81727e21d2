// Stand-in for Glide's request.transition.Transition under its short name model.b_2.
package model;

public interface b_2 {
}
