/*
 * Generates and checks inputs for a task that minimizes |m·k + c·j − n| over non-negative counts k
 * and j. With no arguments, run walks a fixed list of cases built from seeded random values. Each
 * case is solved by the reference Solution OK and compared with every variant in WA. The result is
 * printed, and n, m and c are saved on three lines of a file named by a two-digit counter. With
 * the argument search, it loops forever over n, tries random m with every c, and prints each set
 * of differing variants not seen before.
 */
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SplittableRandom;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;

public class Tests {

  /**
   * Any other first argument, or none, selects run.
   */
  public static void main(String[] args) {
    if (args.length > 0 && args[0].equals("search"))
      new Tests().search();
    else
      new Tests().run();
  }

  private static final int MIN_N = 1;
  private static final int MAX_N = (int) 1e9;
  private static final int MIN_M = 500;
  /**
   * Truncates to 11299.
   */
  private static final int MAX_M = (int) (1e4 / 0.885);
  private static final int MIN_C = 169;
  private static final int MAX_C = 220;

  private int tests = 1;
  /**
   * The fixed seed makes the random values, and so the written files, the same on every run.
   */
  private final SplittableRandom RANDOM = new SplittableRandom(4875080234878438422L);
  private final SplittableRandom random = RANDOM.split();

  private Tests() {
  }

  /**
   * Each call creates or overwrites a file named 01, 02 and so on in the working directory, so the
   * order of calls fixes which case lands in which file.
   */
  public void test(int n, int m, int c) {
    System.out.format("    %10d %5d %3d = %5d %s%n", n, m, c, OK.solve(n, m, c), fails(n, m, c));
    try (PrintWriter writer = new PrintWriter(String.format("%02d", tests++))) {
      writer.println(n);
      writer.println(m);
      writer.println(c);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private int randomInt(int low, int high) {
    // Both ends are inclusive: randomInt(1, 3) returns 1, 2 or 3.
    return random.nextInt(high - low + 1) + low;
  }

  /**
   * For each count k of m, opC picks the count of c nearest the remainder, and solve keeps the
   * smallest distance to n; opM turns n/m into the largest k tried.
   */
  private static class Solution {
    private final IntUnaryOperator opM;
    private final Function<Double, Long> opC;
    public Solution(IntUnaryOperator opM, Function<Double, Long> opC) {
      this.opM = opM;
      this.opC = opC;
    }
    public int solve(int n, int m, int c) {
      int best = n;                          // Peor caso: no usar ni m ni c
      int maxQuotient = opM.applyAsInt(n/m);
      for ( int k = 0; k <= maxQuotient; k++ )
        best = Math.min(best, Math.abs(m*k + c * opC.apply((double) (n - m*k) / c).intValue() - n));
      return best;
    }
  }

  /**
   * Tries one k past n/m so that overshooting n with m alone can win, and never lets the count of
   * c go negative.
   */
  private static final Solution OK = new Solution(k -> k+1, r -> Math.max(0, Math.round(r)));
  private static final Map<String, Solution> WA = new HashMap<>();

  static {
    WA.put("neg", new Solution(k -> k+1, r -> Math.round(r)));          // Sin el max(0, ...) al redondear
    WA.put("floor", new Solution(k -> k+1, r -> Math.max(0, (long) Math.floor(r))));
    WA.put("ceil", new Solution(k -> k+1, r -> Math.max(0, (long) Math.ceil(r))));
    WA.put("div", new Solution(k -> k, r -> Math.max(0, Math.round(r))));       // k en vez de k+1 como cota de m∙k
  }

  // Nombres de las soluciones erróneas cuyo resultado difiere de OK
  private Set<String> fails(int n, int m, int c) {
    // The TreeSet keeps names sorted, so printed sets read the same way.
    Set<String> set = new TreeSet<>();
    int expected = OK.solve(n, m, c);
    for ( Map.Entry<String, Solution> wa : WA.entrySet() ) {
      int yours = wa.getValue().solve(n, m, c);
      if (yours != expected)
        set.add(wa.getKey());
    }
    return set;
  }

  private AtomicInteger next = new AtomicInteger(MIN_N);
  /**
   * add returns false for a repeat, so each combination, including the empty set, prints once.
   */
  private final Set<Set<String>> known = Collections.newSetFromMap(new ConcurrentHashMap<>());

  // Busca casos que produzcan combinaciones nuevas de soluciones erróneas
  private void search() {
    //noinspection InfiniteLoopStatement
    while (true) {
      int current = next.getAndIncrement();
      if (current % 10_000 == 0)
        System.err.println(current);
      // For each n, 100 random m values, each paired with every c from MIN_C to MAX_C.
      for ( int m, c, k = 0; k < 100; k++ )
        for ( m = randomInt(MIN_M, MAX_M), c = MIN_C; c <= MAX_C; c++ ) {
          Set<String> set = fails(current, m, c);
          if (known.add(set)) {
            System.out.format("%d %9d %5d %3d %s%n", set.size(), current, m, c, set);
          }
        }
    }
  }

  public void run() {

    System.out.println("Handmade tests");
    test(1234, MIN_M, MIN_C);
    test(1700, MIN_M, 200);
    test(12345, MAX_M, MAX_C);
    test(10000, 1_000, 200);
    test(10000, 1_000, 213);
    test(MIN_N, MIN_M, MIN_C);                  // Small values
    test(1099, 900, 200);
    test(1100, 900, 200);
    test(1101, 900, 200);
    test(1795, 900, MAX_C);
    test(8584, MAX_M, MIN_C);

    System.out.println("Property-based tests found by exaustive search");
    test(85, 4845, MIN_C);
    test(87, 7653, 170);
    test(170, 6477, MIN_C);
    test(172, 8962, MIN_C);
    test(431, MIN_M, MIN_C);

    System.out.println("Max anti-diophantine tests");
    test(  1344361, MAX_M, MAX_C);
    test(2474261, MAX_M, MAX_C);

    System.out.println("Max diff tests");
    int m = 11220;
    // m is 102·110 and MAX_C is 2·110, so every sum of them is a multiple of 220, while an odd
    // multiple of 110 leaves remainder 110. The answer is therefore at least 110, and |1 forces
    // the factor to be odd.
    test(110 * (randomInt(1, 45454) | 1), m, MAX_C);     // n múltiplo impar de 110
    test(110 * (randomInt(1, 2272727) | 1), m, MAX_C);

    System.out.println("Medium random tests");
    // The upper bound for n is 10, 1000, 100000, then 10000000.
    for ( int i = 0; i < 4; i++ )
      test(randomInt(MIN_N, MAX_N / (int) Math.pow(100, 4-i)),
          randomInt(MIN_M, MAX_M),
          randomInt(MIN_C, MAX_C));

    System.out.println("Large random tests");
    // The upper bounds are MAX_N/3, MAX_N/2, then MAX_N.
    for ( int i = 0; i < 3; i++ )
      test(randomInt(MIN_N, MAX_N / (3-i)),
          randomInt(MIN_M, MAX_M),
          randomInt(MIN_C, MAX_C));

    System.out.println("Premax tests");
    test(999999983, MIN_M + 2, MIN_C + 3);
    test(999999993, MAX_M - 3, MAX_C - 2);

    System.out.println("Max tests");
    // Even here, m·k stays at most n+m, about 1000011299, which is within int range.
    test(MAX_N, MIN_M, MIN_C);
    test(MAX_N, MAX_M, MAX_C);
  }

}
