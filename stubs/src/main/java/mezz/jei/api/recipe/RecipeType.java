// Stand-in for JEI's RecipeType: a recipe category's type.
package mezz.jei.api.recipe;

public final class RecipeType<T> {
}
