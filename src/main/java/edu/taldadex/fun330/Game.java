/*
 * Runs a match in a Swing window. main fills a Universe with its own objects, then adds a ship for
 * each controller class that can be built; the classes come from the given names or from a scan of
 * the controllers package. open lays out the field beside a read-only standings list and feeds key
 * presses into the universe's key table. It then starts a timer that ticks the universe, rewrites
 * the standings and repaints until the match is over. paintComponent scales the field to the panel
 * and draws each object by its kind, then the explosions and, at the end, the final standings.
 */
package edu.taldadex.fun330;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.DefaultCaret;

import edu.taldadex.fun330.base.Asteroid;
import edu.taldadex.fun330.base.Laser;
import edu.taldadex.fun330.base.ShipController;

/**
 * The start: loads the controllers named on the command line (or all of them), gives each a
 * ship, and plays the match in a window, 35 ticks a second.
 */
public class Game extends JPanel {

	/**
	 * Package prefix for loading controllers by simple name; it is also turned into a path to list
	 * their class files.
	 */
	static final String CONTROLLERS = "edu.taldadex.fun330.controllers";

	private final Universe universe;
	private final JTextArea competitors = new JTextArea();

	Game(Universe universe) {
		this.universe = universe;
		setBackground(Color.BLACK);
		// Half the field in each direction; paintComponent scales to whatever size the panel ends
		// up with.
		setPreferredSize(new Dimension(Constants.width / 2, Constants.height / 2));
	}

	public static void main(String[] args) throws IOException, URISyntaxException {
		// Unseeded, so placements and bonuses differ from run to run.
		Universe universe = new Universe(new Random());
		universe.populate();
		for (Class<? extends ShipController> type : controllers(args)) {
			try {
				// The controller needs a public constructor taking a Ship; a class without one, or
				// whose constructor throws, is reported and gets no ship.
				universe.addShip(type);
			} catch (ReflectiveOperationException e) {
				System.err.println("Controller " + type.getSimpleName() + " could not be made: " + e.getCause());
			}
		}
		// The window is built on the Swing event thread, and the Swing timer started in open runs
		// every tick there too.
		SwingUtilities.invokeLater(() -> new Game(universe).open());
	}

	/**
	 * The controller classes with the given simple names; an unknown name is reported and left
	 * out. With no names, every controller class in the controllers package.
	 */
	static List<Class<? extends ShipController>> controllers(String... names) throws IOException, URISyntaxException {
		List<Class<? extends ShipController>> found = new ArrayList<Class<? extends ShipController>>();
		// Given names replace the package scan; a name given twice loads twice and so gets two
		// ships.
		for (String name : names.length > 0 ? List.of(names) : controllerNames()) {
			try {
				Class<?> type = Class.forName(CONTROLLERS + "." + name);
				if (!ShipController.class.isAssignableFrom(type)) {
					// A class that is not a ShipController is reported just like a missing one.
					throw new ClassNotFoundException(name);
				}
				found.add(type.asSubclass(ShipController.class));
			} catch (ClassNotFoundException e) {
				System.err.println("Unknown controller: " + name);
			}
		}
		return found;
	}

	/**
	 * The simple names of the top-level classes in the controllers package, from the jar or the
	 * folder this program runs from.
	 */
	private static List<String> controllerNames() throws IOException, URISyntaxException {
		// Location of the jar, or the classes folder, that this class was loaded from.
		Path root = Path.of(Game.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<String> names = new ArrayList<String>();
		// A jar is opened as a zip file system to list inside it; for a folder the resource is
		// null, which try-with-resources skips. The listing stream holds the directory open, so it
		// must be closed too.
		try (FileSystem jar = Files.isDirectory(root) ? null : FileSystems.newFileSystem(root);
				Stream<Path> files = Files.list((jar == null ? root : jar.getPath("/")).resolve(CONTROLLERS.replace('.', '/')))) {
			files.map(file -> file.getFileName().toString())
					.filter(file -> file.endsWith(".class") && !file.contains("$"))
					.sorted()
					.forEach(file -> names.add(file.substring(0, file.length() - ".class".length())));
		}
		return names;
	}

	private void open() {
		JFrame frame = new JFrame("fun330");
		competitors.setEditable(false);
		// Kept out of focus so key events keep reaching the frame's listener.
		competitors.setFocusable(false);
		((DefaultCaret) competitors.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
		competitors.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		frame.add(this, BorderLayout.CENTER);
		// Filled before the scroll pane is sized below, so the widest line sets the list's width.
		competitors.setText(universe.standings());
		JScrollPane list = new JScrollPane(competitors);
		list.setPreferredSize(new Dimension(competitors.getPreferredSize().width + 30, Constants.height / 2));
		frame.add(list, BorderLayout.EAST);
		// Controllers can read this key table through the universe passed to makeMove.
		frame.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				press(e, true);
			}

			@Override
			public void keyReleased(KeyEvent e) {
				press(e, false);
			}
		});
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
		// 1000 / 35 is 28 in integer division, so the real rate is about 35.7 ticks a second.
		Timer timer = new Timer(1000 / Universe.TICKS_PER_SECOND, null);
		// Added after construction because the listener refers to timer, which cannot be used in
		// its own initializer.
		timer.addActionListener(e -> {
			universe.tick();
			String standings = universe.standings();
			// On the tick that ends the match, the standings are printed once and the timer stops.
			if (universe.isOver()) {
				timer.stop();
				System.out.print(standings);
			}
			competitors.setText(standings);
			repaint();
		});
		timer.start();
	}

	private void press(KeyEvent e, boolean down) {
		// Codes of 256 or more fall outside the table and are ignored.
		if (e.getKeyCode() < universe.getKeyDown().length) {
			universe.getKeyDown()[e.getKeyCode()] = down;
		}
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// One factor keeps the field's shape; a 1200 by 800 panel gives 0.5, and a wider panel is
		// limited by its height.
		double scale = Math.min((double) getWidth() / Constants.width, (double) getHeight() / Constants.height);
		g.scale(scale, scale);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(0, 0, Constants.width, Constants.height);
		for (FlyingObject object : universe.getFlyingObjects()) {
			draw(g, object);
		}
		g.setColor(Color.ORANGE);
		for (float[] explosion : universe.getExplosions()) {
			// Size is 4 × (20 − ticks left) + 10: 14 at 19 ticks left, 86 at 1.
			int size = (int) (4 * (Universe.EXPLOSION_TICKS - explosion[2]) + 10);
			g.drawOval((int) explosion[0] - size / 2, (int) explosion[1] - size / 2, size, size);
		}
		if (universe.isOver()) {
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 36));
			// y is raised before each draw, so the first line sits at 244.
			int y = 200;
			// \R splits on any line break, as standings ends its lines with %n.
			for (String line : ("Match over\n\n" + universe.standings()).split("\\R")) {
				g.drawString(line, 300, y += 44);
			}
		}
	}

	private void draw(Graphics2D g, FlyingObject object) {
		int x = (int) object.getX();
		int y = (int) object.getY();
		int r = (int) object.getRadius();
		if (object instanceof Ship ship) {
			g.setColor(Color.GREEN);
			g.drawOval(x - r, y - r, 2 * r, 2 * r);
			// The line shows the facing, not the heading of travel, and reaches twice the radius
			// out.
			g.drawLine(x, y, (int) (x + 2 * r * Math.cos(ship.facing)), (int) (y + 2 * r * Math.sin(ship.facing)));
			if (ship.shieldUp) {
				g.setColor(Color.CYAN);
				g.drawOval(x - r - 5, y - r - 5, 2 * r + 10, 2 * r + 10);
			}
			g.setColor(Color.WHITE);
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 20));
			g.drawString(ship.controller.getName(), x + r + 4, y - r);
		} else if (object instanceof Bonus) {
			g.setColor(object instanceof BombBonus ? Color.RED : Color.YELLOW);
			g.drawOval(x - r, y - r, 2 * r, 2 * r);
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
			// The label is the class name without Bonus, so ShipJumpBonus shows as ShipJump.
			g.drawString(object.getClass().getSimpleName().replace("Bonus", ""), x + r + 2, y + 5);
		} else if (object instanceof BlackHole) {
			g.setColor(Color.MAGENTA);
			g.drawOval(x - r, y - r, 2 * r, 2 * r);
		} else if (object instanceof Asteroid) {
			g.setColor(Color.GRAY);
			g.fillOval(x - r, y - r, 2 * r, 2 * r);
		} else if (object instanceof Laser) {
			g.setColor(Color.RED);
			// A 20-long streak trailing behind, opposite its heading.
			g.drawLine(x, y, (int) (x - 20 * Math.cos(object.getHeading())), (int) (y - 20 * Math.sin(object.getHeading())));
		} else {
			// Anything else, bullets included, is a filled yellow dot.
			g.setColor(Color.YELLOW);
			g.fillOval(x - r, y - r, 2 * r, 2 * r);
		}
	}

}
